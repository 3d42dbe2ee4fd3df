// Stand-in for the game server's cloud functions, which are not this project's code: a plain
// version that computes each reply from the stored data, in the shape the app reads.

// [prize, start of the current round in ms, round, winner count, player count]
Parse.Cloud.define('four_color_tournament', async () => {
  const tournament = await new Parse.Query('Tournament').descending('createdAt').first({ useMasterKey: true });
  const round = tournament.get('Round');
  const start = new Date();
  start.setHours(0, 0, 0, 0);
  const players = await new Parse.Query('Game_Four_Color').equalTo('Round', round).count({ useMasterKey: true });
  return [tournament.get('Prize'), start.getTime(), round, tournament.get('Winners'), players];
});

// ["balance"], ["daily_limit"], ["acc"], or ["success", new balance] for the signed-in user.
Parse.Cloud.define('withdraw_money', async (request) => {
  if (!request.user) throw new Parse.Error(Parse.Error.INVALID_SESSION_TOKEN, 'Sign in first');
  const user = await request.user.fetch({ useMasterKey: true });
  const balance = user.get('Balance') || 0;
  if (balance < (user.get('Country') === 'India' ? 0.153 : 0.5)) return ['balance'];
  const today = new Date();
  today.setHours(0, 0, 0, 0);
  const mine = new Parse.Query('Withdraw').equalTo('User', user.id).greaterThanOrEqualTo('createdAt', today);
  if (await mine.first({ useMasterKey: true })) return ['daily_limit'];
  const account = request.params.acc;
  const taken = new Parse.Query('Withdraw').equalTo('Account', account).notEqualTo('User', user.id);
  if (await taken.first({ useMasterKey: true })) return ['acc'];
  const value = Math.min(balance, 2);
  const acl = new Parse.ACL();
  acl.setReadAccess(user.id, true);
  const row = new Parse.Object('Withdraw', { Account: account, Value: value, Status: 'Pending', User: user.id });
  row.setACL(acl);
  await row.save(null, { useMasterKey: true });
  user.increment('Balance', -value);
  await user.save(null, { useMasterKey: true });
  return ['success', user.get('Balance')];
});
