// Loads the small seed data into the fresh database through the server's REST API.
const { appId, masterKey, port } = require('./config');

async function post(path, body) {
  const response = await fetch(`http://127.0.0.1:${port}/parse/${path}`, {
    method: 'POST',
    headers: { 'X-Parse-Application-Id': appId, 'X-Parse-Master-Key': masterKey, 'Content-Type': 'application/json' },
    body: JSON.stringify(body),
  });
  const json = await response.json();
  if (!response.ok) throw new Error(`${path}: ${JSON.stringify(json)}`);
  return json.objectId;
}

const own = (user) => ({ [user]: { read: true } });
const everyone = { '*': { read: true } };

async function add(className, rows, ACL) {
  for (const row of rows) await post(`classes/${className}`, { ...row, ACL });
}

(async () => {
  const asha = await post('users', { username: '9000000001', password: 'asha123', Name: 'Asha', Country: 'India', Balance: 1.5, Prize: 2, Friend: 3 });
  const bob = await post('users', { username: '5550000002', password: 'bob123', Name: 'Bob', Country: 'USA', Balance: 3, Prize: 1, Friend: 1 });
  const chen = await post('users', { username: '5550000003', password: 'chen123', Name: 'Chen', Country: 'Canada', Balance: 0.2, Prize: 0, Friend: 0 });
  const round = 12;
  await add('Tournament', [{ Prize: 2, Round: round, Winners: 10 }], everyone);
  await add('Leaderboard', [
    { Name: 'Chen', Country: 'Canada', Balance: 0.2, User: chen },
    { Name: 'Bob', Country: 'USA', Balance: 3, User: bob },
    { Name: 'Asha', Country: 'India', Balance: 1.5, User: asha },
    { Name: 'Dev', Country: 'India', Balance: 0, User: 'devUser' },
  ], everyone);
  await add('Ranks', [
    { Rank: '1', Prize: 0.77, Prize_INR: 50 },
    { Rank: '2-5', Prize: 0.385, Prize_INR: 25 },
    { Rank: '6-10', Prize: 0.154, Prize_INR: 10 },
  ], everyone);
  await add('Game_Four_Color', [
    { Name: 'Asha', Country: 'India', Score: 70, Round: round - 1, User: asha },
    { Name: 'Asha', Country: 'India', Score: 90, Round: round, User: asha },
    { Name: 'Bob', Country: 'USA', Score: 120, Round: round, User: bob },
    { Name: 'Chen', Country: 'Canada', Score: 0, Round: round, User: chen },
    { Name: 'Bob', Country: 'USA', Score: 150, Round: round - 1, User: bob },
  ], everyone);
  await add('Four_Color_Win', [
    { Name: 'Asha', Country: 'India', Score: 95, Prize: 0.154, Round: round - 2, User: asha },
    { Name: 'Bob', Country: 'USA', Score: 150, Prize: 0.77, Round: round - 1, User: bob },
    { Name: 'Asha', Country: 'India', Score: 80, Prize: 0.385, Round: round - 1, User: asha },
  ], everyone);
  await add('Balance_History', [
    { Name: 'Tournament prize', Prize: 0.385 },
    { Name: 'Referral bonus', Prize: 0.138, note: 'Dev joined' },
  ], own(asha));
  await add('Balance_History', [{ Name: 'Tournament prize', Prize: 0.77 }], own(bob));
  await add('Withdraw', [
    { Account: '9000000001', Value: 0.5, Status: 'Paid', User: asha },
    { Account: '9000000001', Value: 0.2, Status: 'Rejected', User: asha, note: 'KYC not active' },
  ], own(asha));
  await add('Withdraw', [{ Account: 'bob@mail.example', Value: 1, Status: 'Pending', User: bob }], own(bob));
  await add('Withdraw', [{ Account: 'chen@mail.example', Value: 0.5, Status: 'Paid', User: chen }], own(chen));
  await add('Referral', [
    { Name: 'Dev', Country: 'India', User: asha },
    { Name: 'Eve', Country: 'USA', User: asha },
    { Name: 'Finn', Country: 'UK', User: bob },
  ], everyone);
})().catch((error) => {
  console.error(error);
  process.exit(1);
});
