// Settings shared by the server and the seed script; appId is the app's parse_app_id string.
module.exports = {
  appId: 'zensatec-gamer',
  masterKey: 'gamer-master-key',
  port: 1337,
  databaseURI: 'postgres://gamer:gamer@127.0.0.1:5432/gamer',
};
